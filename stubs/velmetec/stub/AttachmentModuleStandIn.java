/*
 * Stand-in for the product's attachment module: gives each new HTTP session the password that
 * file paths are encrypted with, and answers downloads plainly, without serving a file.
 */
package velmetec.stub;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AttachmentModuleStandIn implements HttpSessionListener {

    @Value("${attachment.password}")
    private String password;

    @Override
    public void sessionCreated(HttpSessionEvent event) {
        event.getSession().setAttribute("attachmentPassword", password);
    }

    @RequestMapping("/**/attachment/download.do")
    @ResponseBody
    public String download() {
        return "download";
    }
}
