/*
 * Spring MVC interceptor that records an access log for controller handler calls not matched by
 * the configured exclusion list. preHandle stamps a start time on the request. postHandle stamps
 * an end time, builds a parameter map through AccessService, and writes it as JSON to the
 * "accessLog" logger, to the database, or to both, as the two flags say. Handlers that are not a
 * HandlerMethod are passed over, and exceptions raised in postHandle are caught so they do not
 * reach the request.
 */
package renlanor.log.spring.accesslog;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.AsyncHandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

import renlanor.log.web.AccessService;

public class AccessLogInterceptor implements AsyncHandlerInterceptor {

	private static Logger logger = LoggerFactory.getLogger("accessLogger");
	
    /**
     * Both keys are prefixed with the class name so they do not clash with other request
     * attributes, and each holds a millisecond timestamp as a Long.
     */
    public static final String START_TIME_ATTR_NAME = AccessLogInterceptor.class.getName().concat(".START_TIME");
	public static final String END_TIME_ATTR_NAME = AccessLogInterceptor.class.getName().concat(".END_TIME");

	@Autowired
	private AccessService accessService;
	
	@Value("#{loggingProperties['accessLog.useLogDatabase']}")
	private boolean useLogDatabase;
	
	@Value("#{loggingProperties['accessLog.useLogFile']}")
	private boolean useLogFile;
	
	/**
	 * SpEL splits the property on commas. Entries are not trimmed, so a space after a comma
	 * becomes part of the substring pattern.
	 */
	@Value("#{loggingProperties['accessLog.excludedList'].split(',')}")
	private List<String> excludedList;
	
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		// With both outputs switched off, no time is stamped and the handler simply proceeds.
		if (useLogDatabase || useLogFile) {
			HandlerMethod handlerMethod = null;
			try {
				handlerMethod = (HandlerMethod) handler;
			} catch (Exception e) {
				// Handlers that are not a HandlerMethod fail the cast here. The default preHandle
				// returns true, so the request continues untimed.
				return AsyncHandlerInterceptor.super.preHandle(request, response, handler);
			}
			if (!isExcludedAccessLog(handlerMethod)) {
				// 요청 시작 시간 기록
				request.setAttribute(START_TIME_ATTR_NAME, System.currentTimeMillis());
			}
		}
		return true;
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
   
		if (useLogDatabase || useLogFile) {
			HandlerMethod handlerMethod = null; 
			try {
				handlerMethod = (HandlerMethod) handler;
				
				if (!isExcludedAccessLog(handlerMethod)) {
					// 요청 완료 시간 기록
					request.setAttribute(END_TIME_ATTR_NAME, System.currentTimeMillis());
					doAccesslog(request, handlerMethod);
				}
			} catch (Exception e) {
				// A failed cast or any logging error lands here, so the response is unaffected.
				// The interface's default postHandle does nothing.
				AsyncHandlerInterceptor.super.postHandle(request, response, handler, modelAndView);
			}
		}
	}

	/**
	 * Both outputs share this one map, so file and database entries carry the same fields. It is
	 * called only after END_TIME has been set on the request.
	 */
	private void doAccesslog(HttpServletRequest request, HandlerMethod handlerMethod) throws Exception {
		Map<String, Object> map = accessService.makeParameter(request, handlerMethod);
		
		if (useLogFile) {
			logger.info(mapToJson(map));
		}
		
		if (useLogDatabase) {
			accessService.insertAccessLog(map);
		}
	}
	
	private boolean isExcludedAccessLog(HandlerMethod handlerMethod) {
		// An empty property splits into a single empty entry, which excludes nothing.
		for (String excluded : excludedList) {
			// An entry matches when it is a substring of either the handler description or the
			// Java Method signature. For example, "HealthController" excludes every method of that
			// class.
			if (!excluded.isEmpty() && (handlerMethod.toString().contains(excluded) || handlerMethod.getMethod().toString().contains(excluded))) {
				return true;
			}
		}
		return false;
	}
	
	private String mapToJson(Map map) {
		JSONObject json = new JSONObject();
		try {
			// Nests the map under "access", giving {"access":{...}}. If put throws, the empty
			// object "{}" is logged instead.
			json.put("access", map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * @param accessService the accessService to set
	 */
	public void setAccessService(AccessService accessService) {
		this.accessService = accessService;
	}
}
