/*
 * Logs attachment downloads after the handler has run. postHandle passes the HandlerMethod to
 * doAttachmentlog. That method requires an "attachmentPassword" session attribute and uses it with
 * Jasypt to decrypt the fileVirtualPath parameter. It also decodes the original file name, reads
 * menuCd from the URL-encoded customValue JSON, and inserts the row through AccessService. Any
 * failure, including a missing password, is caught in postHandle, so the row is skipped and the
 * request carries on.
 */
package renlanor.log.spring.accesslog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.AsyncHandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

import renlanor.log.web.AccessService;

public class AttachmentLogInterceptor implements AsyncHandlerInterceptor {

	@Inject
	AccessService accessService;
	
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

		// Nothing is done before the handler runs; all the work happens in postHandle.
		return true;
	}


	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

		HandlerMethod handlerMethod = null; 
		try {
			handlerMethod = (HandlerMethod) handler;
			doAttachmentlog(request, handlerMethod);
		} catch (Exception e) {
			AsyncHandlerInterceptor.super.postHandle(request, response, handler, modelAndView);
		}
	}
	
	
	private void doAttachmentlog(HttpServletRequest request, HandlerMethod handlerMethod) throws Exception {
		
		HttpSession session = request.getSession();
		String password = (String) session.getAttribute("attachmentPassword");
		 
		if (password == null) {
			// postHandle's catch swallows this exception, so a missing password only means no log
			// row is written.
			throw new AccessDeniedException("허용되지 않은 접근");
		}
			// 세션의 첨부파일 비밀번호로 파일 경로 복호화
			StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor(); 
			encryptor.setPassword(password);
			String customValue = request.getParameter("customValue");
			// Stays empty when customValue is absent, when its JSON fails to parse, or when it
			// lacks menuCd; the resulting null dereference is caught just below.
			String menuCd = "";
	
	    	if(customValue != null) { 
				try {
					customValue = URLDecoder.decode(customValue);
		    		ObjectMapper mapper = new ObjectMapper();
		            Map<String, Object> jsonMap = mapper.readValue(customValue, new TypeReference<HashMap<String,Object>>(){});
		            menuCd = jsonMap.get("menuCd").toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
			
			Map<String,Object> map = accessService.makeParameter(request, handlerMethod);
			// Only the first fileVirtualPath value is used, and it is URL-decoded before
			// decryption. A wrong password or a missing parameter throws here, which skips the
			// insert.
			map.put("athfNm", encryptor.decrypt(URLDecoder.decode(request.getParameterValues("fileVirtualPath")[0],"UTF-8")));
			// Turns the parameter back into ISO-8859-1 bytes and rebuilds the string as UTF-8, then
			// URL-decodes the result as UTF-8.
			map.put("origAthfNm", URLDecoder.decode(new String(request.getParameterValues("fileOrgName")[0].getBytes("ISO-8859-1"),"UTF-8"),"UTF-8"));
			map.put("menuCd", menuCd);
			accessService.insertAttachmentLog(map);
	}
}
