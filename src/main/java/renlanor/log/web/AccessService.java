package renlanor.log.web;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.method.HandlerMethod;

import renlanor.log.persist.LogPersist;
import renlanor.log.spring.accesslog.AccessLogInterceptor;

/**
 * Builds the log entries of a request and hands them to LogPersist. The map keys are the log
 * entities' field names.
 */
@Service
public class AccessService {
	@Autowired
	private LogPersist logPersist;

	/**
	 * 요청 정보로 로그 파라미터 생성: the signed-in user, the handler, the menuCd header, the times
	 * that AccessLogInterceptor recorded and the remote address.
	 */
	public Map<String, Object> makeParameter(HttpServletRequest request, HandlerMethod handlerMethod) {
		ILogAuth auth = (ILogAuth) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		Map<String, Object> map = new HashMap<>();
		map.put("tenId", auth.getTenancy());
		map.put("usrId", auth.getUsername());
		map.put("usrTypCcd", auth.getUsercls());
		map.put("coCd", auth.getCompany());
		map.put("callClass", handlerMethod.getBeanType().getName());
		map.put("callMeth", handlerMethod.getMethod().getName());
		map.put("menuCd", request.getHeader("menuCd"));
		map.put("reqStDttm", toDate(request.getAttribute(AccessLogInterceptor.START_TIME_ATTR_NAME)));
		map.put("reqCmpldDttm", toDate(request.getAttribute(AccessLogInterceptor.END_TIME_ATTR_NAME)));
		map.put("reqrIp", request.getRemoteAddr());
		return map;
	}

	/**
	 * 엑셀 export 로그 파라미터 생성
	 */
	public Map<String, Object> makeParameterForExcelExportLog(HttpServletRequest request, HandlerMethod handlerMethod) {
		return makeParameter(request, handlerMethod);
	}

	public void insertAccessLog(Map<String, Object> param) {
		param.put("usrExecHistrecUuid", UUID.randomUUID().toString());
		logPersist.insertAccessLog(param);
	}

	public void insertAttachmentLog(Map<String, Object> param) {
		param.put("athfDnldHistrecUuid", UUID.randomUUID().toString());
		param.put("reqDttm", new Date());
		logPersist.insertAttachmentLog(param);
	}

	public void insertExportLog(Map<String, Object> param) {
		param.put("excelDnldLogUuid", UUID.randomUUID().toString());
		logPersist.insertExportLog(param);
	}

	private static Date toDate(Object millis) {
		return millis == null ? null : new Date((Long) millis);
	}
}
