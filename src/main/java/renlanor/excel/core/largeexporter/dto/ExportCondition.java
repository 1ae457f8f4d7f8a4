package renlanor.excel.core.largeexporter.dto;

import java.util.List;
import java.util.Map;

/**
 * What a large Excel export asks for: the column headers, the service function that gives the
 * rows, and its parameters.
 */
public class ExportCondition {

	private List<Map<String, Object>> headers;
	private String serviceFn;
	private Map<String, Object> params;

	public List<Map<String, Object>> getHeaders() {
		return headers;
	}

	public String getServiceFn() {
		return serviceFn;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
