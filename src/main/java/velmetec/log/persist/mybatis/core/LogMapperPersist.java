package velmetec.log.persist.mybatis.core;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import renlanor.log.persist.LogPersist;

/**
 * Reads and writes use different sessions and different statement prefixes.
 */
@Component("logMapperPersist")
public class LogMapperPersist implements LogPersist {

    @Autowired
    private SqlSession sqlSession;

    @Autowired
    @Resource(name="noLoggingSqlSession")
    private SqlSession noLoggingSqlSession;

    /**
     * Ends with a dot, so concatenation gives ids like "logging-access.insertAccessLog".
     */
    private final String namespace = "logging-access.";

    /**
     * 사용자접속로그 조회
     *
     * @param param 입력 파라미터
     * @return List 사용자접속로그 조회결과
     */
    @Override
    public List<Map<String, Object>> findListAccessLog(Map param) {
        // Read statements use the "log." prefix and the default session, not the namespace field.
        return sqlSession.selectList("log.findListAccessLog", param);
    }

    /**
     * 첨부파일 로그 조회
     *
     * @param param 입력 파라미터
     * @return List 첨부파일 로그 조회결과
     */
    @Override
    public List<Map<String, Object>> findListAttachmentLog(Map param) {
        return sqlSession.selectList("log.findListAttachmentLog", param);
    }

    /**
     * 엑셀 다운로드 로그 조회
     *
     * @param param 입력 파라미터
     * @return List 엑셀 다운로드 로그 조회결과
     */
    @Override
    public List<Map<String, Object>> findListExportLog(Map param) {
        return sqlSession.selectList("log.findListExportLog", param);
    }


    /**
     * 사용자접속로그 저장
     *
     * @param param
     */
    @Override
    public void insertAccessLog(Map param) {
        // Inserts go through noLoggingSqlSession, not the session used for reads.
        noLoggingSqlSession.insert( this.namespace + "insertAccessLog", param );
    }

    /**
     * 첨부파일 다운로드 이력
     *
     * @param param
     */
    @Override
    public void insertAttachmentLog(Map param) {
        noLoggingSqlSession.insert( this.namespace + "insertAttachmentLog", param );
    }

    /**
     * 엑셀 다운로드 로그
     *
     * @param param
     */
    @Override
    public void insertExportLog(Map param) {
        noLoggingSqlSession.insert( this.namespace + "insertExportLog", param );
    }

}
