/*
 * Spring Data JPA repository for ExcelDownloadLog entities keyed by ExcelDownloadLog_PK; it
 * declares no queries beyond those of JpaRepository.
 */
package velmetec.log.persist.jpa.spring.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import velmetec.log.persist.jpa.core.domain.entity.ExcelDownloadLog;
import velmetec.log.persist.jpa.core.domain.entity.key.ExcelDownloadLog_PK;

public interface ExcelDownloadLogRepository extends JpaRepository<ExcelDownloadLog, ExcelDownloadLog_PK>{
}
