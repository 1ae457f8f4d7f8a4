/*
 * Composite key of a tenant id and an attachment-download record UUID, used as the ID type in
 * AttachmentDownloadLogRepository; only the constructors here assign its fields.
 */
package velmetec.log.persist.jpa.core.domain.entity.key;

import velmetec.spring.persist.jpa.core.domain.entity.key.BaseKey;

public class AttachmentDownloadLog_PK extends BaseKey {
    private static final long serialVersionUID = 6293798554945916358L;

    private String tenId;
    private String athfDnldHistrecUuid;

    /**
     * No-arg constructor so JPA can build the key reflectively before filling its fields.
     */
    protected AttachmentDownloadLog_PK(){}

    public AttachmentDownloadLog_PK(String tenId, String athfDnldHistrecUuid) {
        this.tenId = tenId;
        this.athfDnldHistrecUuid = athfDnldHistrecUuid;
    }

    public String getTenId() {
        return tenId;
    }

    public String getAthfDnldHistrecUuid() {
        return athfDnldHistrecUuid;
    }
}
