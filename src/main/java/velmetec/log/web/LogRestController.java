/*
 * Exposes three admin-only POST endpoints that take a JSON body as a map and pass it straight to
 * LogService to query access, attachment-download and Excel-download logs.
 */
package velmetec.log.web;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import renlanor.log.web.LogService;

@RestController
@RequestMapping("**/**/smartsuite-log/**/")
public class LogRestController {

	@Autowired
	LogService logService;

	/**
	 * 사용자접속로그 조회 (페이징)
	 * @param param 파라미터
	 */
	@PreAuthorize("isRoleAdmin() and isAllowIp()")
	@PostMapping("logs/access")
	public Object findListAccessLogByPaging(@RequestBody Map param) {
		// The return type is Object rather than List, so whatever shape the service returns is
		// serialized as is.
		return logService.findListAccessLog(param);
	}


	/**
	 * 첨부파일 로그 조회
	 * @param param 파라미터
	 */
	@PreAuthorize("isRoleAdmin() and isAllowIp()")
	@PostMapping("logs/attachs")
	public List findListAttachmentLog(@RequestBody Map param) {
		// The body map is forwarded unchanged and no fields are checked here, so filtering and
		// paging rules live in LogService.
		return logService.findListAttachmentLog(param);
	}


	/**
	 * 엑셀 다운로드 로그 조회
	 * @param param 파라미터
	 */
	@PreAuthorize("isRoleAdmin() and isAllowIp()")	
	@PostMapping("logs/exports")
	public List findListExportLog(@RequestBody Map param) {
		return logService.findListExport(param);
	}

}
