/*
 * AspectJ advice that wraps controller methods with begin and finish messages and writes one
 * message before each service method. A call is logged when the class logger has INFO enabled or
 * the call matches the force list, unless it matches the exclude list. Both lists are substring
 * patterns that afterPropertiesSet splits from comma-separated properties. Messages are either
 * single lines (lightLogging) or framed blocks with memory, session and menu details. All of them
 * pass through writeLog, which picks the SLF4J method from logLevel.
 */
package renlanor.log.spring.executelog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.ttddyy.dsproxy.listener.SLF4JLogLevel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.ObjectUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Logs controller entry and exit and service calls inside renlanor, written at the level named
 * by logging.level.
 */
@Aspect
public class ExecutionLoggingAdvisor  implements InitializingBean {
	private static Logger logger = LoggerFactory.getLogger(ExecutionLoggingAdvisor.class);

	/**
	 * Sets which SLF4J method writes each message, separately from the INFO check that decides
	 * whether to log. For example, with DEBUG here and the logger at INFO, calls pass the check
	 * but logger.debug discards them.
	 */
	@Value("#{loggingProperties['logging.level']}")
	SLF4JLogLevel logLevel;

	@Value("#{loggingProperties['logging.lightLogging']}")
	boolean lightLogging;

	@Value("#{loggingProperties['logging.includeControllerParameter']}")
	boolean includeControllerParameter;

	@Value("#{loggingProperties['logging.includeServiceParameter']}")
	boolean includeServiceParameter;

	@Value("#{loggingProperties['logging.forceLoggingList']}")
	String forceLoggingListStr;
	
	@Value("#{loggingProperties['logging.excludeLoggingList']}")
	String excludeLoggingListStr;
	
	/**
	 * Both lists stay empty until afterPropertiesSet fills them, so an unset property means
	 * nothing is forced or excluded.
	 */
	List<String> forceLoggingList = new ArrayList<String>();
	List<String> excludeLoggingList = new ArrayList<String>();

	/**
	 * 컨트롤러 로깅 포인트 컷
	 * Controller 어노테이션된 사용자 정의 클래스만 로깅 처리
	 */
	@Around("@target(org.springframework.stereotype.Controller) && within(renlanor..*) && bean(*Controller)")
	private Object loggingExecutionController(ProceedingJoinPoint joinPoint) throws Throwable {

		Object result = null;
		// Needs a request bound to the current thread; currentRequestAttributes throws otherwise,
		// before the controller runs.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();

		try{
			// A force-list match logs the call even when INFO is off. An exclude-list match
			// overrides both conditions.
			if ((logger.isInfoEnabled() || isForceLogging(joinPoint)) && !isExcludeLogging(joinPoint)){
				writeBeforeLogging(joinPoint,request);
			}

			// An exception is printed and rethrown unchanged, and the finally block still writes
			// the finish message.
			result = joinPoint.proceed();

		} catch (Throwable e) {
			e.printStackTrace();
			throw e;
		} finally{
			if((logger.isInfoEnabled() || isForceLogging(joinPoint)) && !isExcludeLogging(joinPoint)){
				writeAfterLogging(joinPoint,request);
			}
		}

		return result;
	}

	/**
	 * 서비스(+쿼리) 로깅 처리
	 * Service 어노테이션된 사용자 정의 클래스만 로깅 처리
	 */
	@Before("@target(org.springframework.stereotype.Service) && within(renlanor..*) && bean(*Service) && !within(renlanor.infra.accesslog.*)")
	public void loggingExecutionServiceAndQuery(JoinPoint joinPoint) throws Exception{

		// Uses the same check as for controllers. The pointcut already leaves out classes in
		// renlanor.infra.accesslog, and there is no matching after message.
		if ( (logger.isInfoEnabled() || isForceLogging(joinPoint)) && !isExcludeLogging(joinPoint)){
			writeServiceLogging(joinPoint);
		}
	}

	/**
	 * 요청 시작 부분 로깅 처리 
	 * @param joinPoint
	 * @param request
	 * @throws Exception
	 */
	private void writeBeforeLogging(JoinPoint joinPoint, HttpServletRequest request) throws Exception{
		StringBuffer log = new StringBuffer();
		// Light mode produces one line, such as "begin controller execution(...)"; full mode
		// produces a framed multi-line block.
		if (lightLogging) {
	    	log.append( "begin controller " + joinPoint.toString() );
	    	if (includeControllerParameter) {
	    		log.append(" / parameter" + ObjectUtils.getDisplayString(joinPoint.getArgs()));
	    	}
	    }
	    else{
			log.append("\r\n*************************************************************************");
			// Used memory is total heap minus free heap, in bytes. For example, 512 MB total with
			// 200 MB free prints about 312 MB, shown as a byte count.
			log.append("\r\n current-memory                 = " + usingMemory() + "/" + totalMemory());
			log.append("\r\n requested-session-id           = " + request.getRequestedSessionId());
			// getSession() creates a session when none exists, so full-mode logging can start one.
			log.append("\r\n session-id                     = " + request.getSession().getId());
			log.append("\r\n requested-session-id-valid     = " + request.isRequestedSessionIdValid());
			// The menu value comes from a menuCd request header and prints as null when that
			// header is absent.
			log.append("\r\n menu                           = " + request.getHeader("menuCd"));
			log.append("\r\n controller-class               = " + joinPoint.getTarget().getClass().getName());
			log.append("\r\n method-name                    = " + joinPoint.getSignature().getName());
			if (includeControllerParameter) {
				log.append("\r\n parameter");
				log.append("\r\n -----------------------------------------------------------------------");
				log.append("\r\n " + ObjectUtils.getDisplayString(joinPoint.getArgs()));
			}
	    	log.append("\r\n*************************************************************************\r\n");
	    }
		writeLog(log.toString());
	}

	/**
	 * 요청 종료 부분 로깅 처리
	 * @param joinPoint
	 * @param request
	 * @throws Exception
	 */
	private void writeAfterLogging(JoinPoint joinPoint, HttpServletRequest request) throws Exception{
		StringBuffer log = new StringBuffer();
		if (lightLogging) {
			// The finish line never includes parameters, whatever includeControllerParameter says.
			log.append("finish controller " + joinPoint.toString());
	    }
	    else{
			log.append("\r\n*************************************************************************");
			log.append("\r\n finish reqeust");
			log.append("\r\n requested-session-id           = " + request.getRequestedSessionId());
			log.append("\r\n controller-class               = " + joinPoint.getTarget().getClass().getName());
			log.append("\r\n method-name                    = " + joinPoint.getSignature().getName());
			log.append("\r\n*************************************************************************\r\n");
		}
		writeLog(log.toString());
	}

	/**
	 * 서비스 파라미터 로깅 처리
	 * @param joinPoint
	 * @throws Exception
	 */
	private void writeServiceLogging(JoinPoint joinPoint)throws Exception{
		StringBuffer log = new StringBuffer();
		log.append( "service " + joinPoint.toString() );
		if (includeServiceParameter) {
			log.append(" / parameter" + ObjectUtils.getDisplayString(joinPoint.getArgs()));
		}
		writeLog(log.toString());
	}
    
    /**
     * 로깅을 강제로 하는지 체크
     * @param joinPoint
     * @return
     */
    private boolean isForceLogging(JoinPoint joinPoint){
    	
    	String candidate = joinPoint.toString();
    	for(String force : forceLoggingList){
    		// Plain substring test against the join point text. For example, "UserService" matches
    		// "execution(List renlanor.x.UserService.find(..))".
    		if(candidate.contains(force)){
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * 로깅 제외 유무 체크
     * @param joinPoint
     * @return
     */
    private boolean isExcludeLogging(JoinPoint joinPoint){
    	
    	String candidate = joinPoint.toString();
    	for(String exclude : excludeLoggingList){
    		if(candidate.contains(exclude)){
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * 시스템 메모리 조회
     * @return
     */
    private static Long usingMemory(){
    	 return  Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}
	
    /**
     * 시스템 메모리 조회
     * @return
     */
	private static Long totalMemory(){
		return Runtime.getRuntime().totalMemory();
	}
	
	/**
     * 로깅 레벨에 따른 로깅 처리
     * @param log
     */
    private void writeLog(String log){
    	
    	// Only these five levels write anything; any other value drops the message.
    	switch (this.logLevel) {
        case TRACE:
        	logger.trace(log);
            break;
        case DEBUG:
        	logger.debug(log);
            break;
        case INFO:
        	logger.info(log);
            break;
        case WARN:
        	logger.warn(log);
            break;
        case ERROR:
        	logger.error(log);
            break;
        default:
            break;
        }
    }

	@Override
	public void afterPropertiesSet() throws Exception {
		
		if(excludeLoggingListStr != null){
			// Entries are not trimmed, so "a, b" yields " b" with a leading space. An empty
			// property yields one empty entry, and since every string contains "", that entry
			// matches every join point.
			excludeLoggingList = Arrays.asList(excludeLoggingListStr.split(","));
		}
		
		if(forceLoggingListStr != null){
			// The same splitting applies here, so an empty property makes every call count as
			// forced.
			forceLoggingList = Arrays.asList(forceLoggingListStr.split(","));
		}

	}
}
