/*
 * Composite key of a tenant id and an Excel-download log UUID, used as the ID type in
 * ExcelDownloadLogRepository; a lookup needs both parts.
 */
package velmetec.log.persist.jpa.core.domain.entity.key;

import velmetec.spring.persist.jpa.core.domain.entity.key.BaseKey;

public class ExcelDownloadLog_PK extends BaseKey {
    private static final long serialVersionUID = 6293798554945916358L;

    private String tenId;
    private String excelDnldLogUuid;

    /**
     * Kept protected so that only JPA and subclasses create an empty key.
     */
    protected ExcelDownloadLog_PK(){}

    public ExcelDownloadLog_PK(String tenId, String excelDnldLogUuid) {
        this.tenId = tenId;
        this.excelDnldLogUuid = excelDnldLogUuid;
    }

    public String getTenId() {
        return tenId;
    }

    public String getExcelDnldLogUuid() {
        return excelDnldLogUuid;
    }
}
