/*
 * Writes an export log row after each handler call. doExportlog takes the base map from
 * AccessService and binds the jsonData request parameter to ExportCondition through the injected
 * mapper. It then adds the raw jsonData, the fileName and the menucode parameters and inserts the
 * row. Errors anywhere, including a missing or malformed jsonData, are caught in postHandle and
 * the row is dropped without affecting the response.
 */
package renlanor.log.spring.accesslog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.AsyncHandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

import renlanor.excel.core.largeexporter.dto.ExportCondition;
import renlanor.log.web.AccessService;

/**
 * NAME : ExcelExportLogInterceptor.java
 * DESCRIPTION : 대용량 엑셀 호출시 발생하는 Interceptor.
 * 			accessLog 외 엑셀 export에 대한 로그 작성
 */
public class ExcelExportLogInterceptor implements AsyncHandlerInterceptor {

	@Autowired
	private AccessService accessService;
	/**
	 * This field is set only through setMapper. While it is null, every export log attempt throws,
	 * and postHandle swallows the exception.
	 */
	private ObjectMapper mapper;

	/**
	 * 진입 지점 하기 전
	 */
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		return true;
	}

	/**
	 * 자원 사용 끝나고 반환되기 전
	 */
	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		HandlerMethod handlerMethod = null;
		try {
			handlerMethod = (HandlerMethod) handler;
			doExportlog(request, handlerMethod);
		} catch (Exception e) {
			AsyncHandlerInterceptor.super.postHandle(request, response, handler, modelAndView);
		}
	}

	/**
	 * NAME : doExportlog(HttpServletRequest request, HandlerMethod handlerMethod)
	 * DESCRIPTION : 실로직, AccessService의 makeParameterForExcelExportLog 호출
	 *
	 * @param request
	 * @param handlerMethod
	 * @throws Exception
	 */
	private void doExportlog(HttpServletRequest request, HandlerMethod handlerMethod) throws Exception {
		Map<String, Object> map = accessService.makeParameterForExcelExportLog(request, handlerMethod);
	    Map<String, Object> jsonMap = mapper.readValue(request.getParameter("jsonData"), new TypeReference<HashMap<String, Object>>() {});
	    // Round-trips the generic map through bytes into ExportCondition. jsonData that does not
	    // bind to that type throws here, before anything is inserted.
	    ExportCondition condition = mapper.readValue(mapper.writeValueAsBytes(jsonMap), ExportCondition.class);
	    condition.getHeaders();
	    condition.getServiceFn();
	    condition.getParams();
		// Stores the original request string, not the re-serialized map.
		map.put("requested_param", request.getParameter("jsonData"));
		map.put("excelFileNm", request.getParameter("fileName"));
		map.put("menuCd", request.getParameter("menucode"));
		accessService.insertExportLog(map);

	}

	/**
	 * @param mapper the mapper to set
	 */
	public void setMapper(ObjectMapper mapper) {
		this.mapper = mapper;
	}
}
