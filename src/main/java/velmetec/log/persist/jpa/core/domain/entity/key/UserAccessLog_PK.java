/*
 * Composite key of a tenant id and a user-execution record UUID, used as the ID type in
 * UserAccessLogRepository.
 */
package velmetec.log.persist.jpa.core.domain.entity.key;

import velmetec.spring.persist.jpa.core.domain.entity.key.BaseKey;

public class UserAccessLog_PK extends BaseKey {
    private static final long serialVersionUID = 6293798554945916358L;

    private String tenId;
    private String usrExecHistrecUuid;

    protected UserAccessLog_PK(){}

    /**
     * Stores both values as given, with no null or format checks, so callers must supply the
     * tenant id and the UUID.
     */
    public UserAccessLog_PK(String tenId, String usrExecHistrecUuid) {
        this.tenId = tenId;
        this.usrExecHistrecUuid = usrExecHistrecUuid;
    }

    public String getTenId() {
        return tenId;
    }

    public String getUsrExecHistrecUuid() {
        return usrExecHistrecUuid;
    }
}
