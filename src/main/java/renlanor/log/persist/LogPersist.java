/*
 * Declares storage for three kinds of log (access, export, attachment), each with one insert and
 * one list query, all taking a raw parameter Map.
 */
package renlanor.log.persist;

import java.util.List;
import java.util.Map;

public interface LogPersist {
	void insertAccessLog(Map param);
	void insertExportLog(Map param);
	void insertAttachmentLog(Map param);
	List<Map<String, Object>> findListAccessLog(Map param);
	List<Map<String, Object>> findListExportLog(Map param);
	List<Map<String, Object>> findListAttachmentLog(Map param);
}
