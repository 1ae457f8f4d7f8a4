/*
 * Spring Data JPA repository for AttachmentDownloadLog entities keyed by the tenant-plus-UUID
 * composite key; its CRUD methods all come from JpaRepository.
 */
package velmetec.log.persist.jpa.spring.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import velmetec.log.persist.jpa.core.domain.entity.AttachmentDownloadLog;
import velmetec.log.persist.jpa.core.domain.entity.key.AttachmentDownloadLog_PK;

public interface AttachmentDownloadLogRepository extends JpaRepository<AttachmentDownloadLog, AttachmentDownloadLog_PK>{
}
