/*
 * Exposes three admin-only log search endpoints. Each one hands the request body, read as a map,
 * straight to LogService and writes the service's result back as the response body.
 */
package renlanor.log.web;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class-level pattern is combined with each method's mapping, so any path ending in
 * log/…/findListAccessLog.do and the like reaches these handlers.
 */
@Controller
@RequestMapping("**/**/log/**/")
public class LogController {
    @Inject
    LogService logService;

    /**
     * Spring Security evaluates this expression before the handler runs, and both custom checks
     * must pass for the call to go through; the same guard sits on every endpoint here.
     */
    @PreAuthorize("isRoleAdmin() and isAllowIp()")
    @RequestMapping("findListAccessLog.do")
    @ResponseBody
    public Object findListAccessLogByPaging(@RequestBody Map param) {
        return logService.findListAccessLog(param);
    }

    @PreAuthorize("isRoleAdmin() and isAllowIp()")
    @RequestMapping("findListAttachmentLog.do")
    @ResponseBody
    public List findListAttachmentLog(@RequestBody Map param) {
        return logService.findListAttachmentLog(param);
    }

    @PreAuthorize("isRoleAdmin() and isAllowIp()")
    @RequestMapping("findListExport.do")
    @ResponseBody
    public List findListExportLog(@RequestBody Map param) { return logService.findListExport(param); }

}
