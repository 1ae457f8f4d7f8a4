/*
 * Stand-in for the product's large Excel exporter: answers exports plainly, without making a file.
 */
package velmetec.stub;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LargeExcelExporterStandIn {

    @RequestMapping("/**/excel/largeExport.do")
    @ResponseBody
    public String largeExport() {
        return "export";
    }
}
