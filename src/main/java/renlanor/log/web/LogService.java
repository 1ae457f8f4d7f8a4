/*
 * Passes each log search map unchanged to LogPersist and returns its list. The class-level
 * @Transactional applies to every public method, so each query runs inside a transaction when it
 * is called through the Spring proxy.
 */
package renlanor.log.web;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import renlanor.log.persist.LogPersist;

@Service
@Transactional
public class LogService {
    @Autowired
    private LogPersist logPersist;

    public List<Map<String,Object>> findListAccessLog(Map<String, Object> param){
        return logPersist.findListAccessLog(param);
    }
    public List<Map<String,Object>> findListAttachmentLog(Map<String, Object> param){
        return logPersist.findListAttachmentLog(param);
    }
    public List<Map<String,Object>> findListExport(Map<String, Object> param){
        return logPersist.findListExportLog(param);
    }

}
