/*
 * Servlet filter that tags the log output of each request through MDC. It sets eid to a path-based
 * prefix plus a random UUID, ssid to the requested session id, and user to the principal's name
 * from the Spring Security context in the session. These keys are set before the chain runs, and
 * MDC.clear() in the finally block removes them so the thread does not carry them into its next
 * request.
 */
package renlanor.log.spring.executelog;

import java.io.IOException;
import java.security.Principal;
import java.util.UUID;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.MDC;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.core.userdetails.UserDetails;

public class ExecutionLoggingFilter implements Filter {

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {

		try{
			HttpServletRequest request = (HttpServletRequest) req;

			MDC.put("eid", getExecutionId(request));
			MDC.put("ssid", getSessionId(request));
			MDC.put("user", getUsername(request));
			chain.doFilter(req, res);			
		}finally{
			MDC.clear();
		}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}
	
	protected String getExecutionId(HttpServletRequest request){
		
		// Default prefix. For example, "/app/bp/order/list" gives "bpORDER-" plus a UUID, while a
		// path without a "bp" or "sp" segment followed by another keeps "req".
		String keyword = "req";
		String[] path = request.getRequestURI().split("/");
		
		// 다음 경로 요소가 있을 때만 접두어로 사용
		for(int i=0; i<path.length - 1; i++){
			if(path[i].equals("bp") || path[i].equals("sp")){
				keyword = path[i] + path[i+1].toUpperCase();
				break;
			}
		}
		
		return keyword + "-" + UUID.randomUUID().toString();
	}
	
	protected String getSessionId(HttpServletRequest request){
		if(request != null){
			return request.getRequestedSessionId();
		}
		return "?????";
	}
	
	protected String getUsername(HttpServletRequest request){
		
		String username = "?????";
		
		if(request != null){
			SecurityContextImpl sci = 
					(SecurityContextImpl) request.getSession().getAttribute("SPRING_SECURITY_CONTEXT");
			
			// With no security context in the session, the "?????" placeholder is kept. The
			// getSession() call above creates a session if none exists.
			if(sci != null){
				username = principalToUsername(sci.getAuthentication().getPrincipal());
			}
		}
		return username;
	}
	
	protected String principalToUsername(Object principal) {
		if (principal == null) {
			return null;
		}

		String username = null;
		// Principal is tested before UserDetails, so an object implementing both is reported by
		// getName(). Any other type falls back to toString().
		if (principal instanceof Principal) {
			username = ((Principal) principal).getName();
		}
		else if(principal instanceof UserDetails) {
			username = ((UserDetails) principal).getUsername();
		}
		else{
			username = principal.toString();
		}
		
		return username;
	}	
}
