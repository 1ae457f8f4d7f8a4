/*
 * Describes UserAccessLog's properties as typed Querydsl paths, including the start and completion
 * times of each request. Own paths use the entity's Java field names, and the inherited audit,
 * status and tenant paths come from a QBaseEntity rooted on this same path so they share one
 * alias. The static userAccessLog instance covers ordinary queries; a differently named instance
 * is needed when one query refers to the entity twice.
 */
package velmetec.log.persist.jpa.core.domain.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

import velmetec.spring.persist.jpa.core.domain.entity.QBaseEntity;

/**
 * QUserAccessLog is a Querydsl query type for UserAccessLog
 */
public class QUserAccessLog extends EntityPathBase<UserAccessLog> {

    private static final long serialVersionUID = 699909508L;

    public static final QUserAccessLog userAccessLog = new QUserAccessLog("userAccessLog");

    /**
     * Built over this so inherited paths resolve against the same root.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath callClass = createString("callClass");

    public final StringPath callMeth = createString("callMeth");

    public final StringPath coCd = createString("coCd");

    public final StringPath menuCd = createString("menuCd");

    //inherited
    public final DateTimePath<Date> modDttm = _super.modDttm;

    //inherited
    public final StringPath modrId = _super.modrId;

    //inherited
    public final DateTimePath<Date> regDttm = _super.regDttm;

    //inherited
    public final StringPath regrId = _super.regrId;

    /**
     * Paired with reqStDttm, these two paths allow filtering or ordering by when a request began
     * or finished.
     */
    public final DateTimePath<Date> reqCmpldDttm = createDateTime("reqCmpldDttm", Date.class);

    public final StringPath reqrIp = createString("reqrIp");

    public final DateTimePath<Date> reqStDttm = createDateTime("reqStDttm", Date.class);

    //inherited
    public final StringPath rmk = _super.rmk;

    //inherited
    public final StringPath sts = _super.sts;

    //inherited
    public final StringPath tenId = _super.tenId;

    /**
     * Key path; the full key also needs tenId.
     */
    public final StringPath usrExecHistrecUuid = createString("usrExecHistrecUuid");

    public final StringPath usrId = createString("usrId");

    public final StringPath usrTypCcd = createString("usrTypCcd");

    /**
     * The given name becomes this root's alias.
     */
    public QUserAccessLog(String variable) {
        super(UserAccessLog.class, PathMetadataFactory.forVariable(variable));
    }

    public QUserAccessLog(Path<? extends UserAccessLog> path) {
        super(path.getType(), path.getMetadata());
    }

    public QUserAccessLog(PathMetadata metadata) {
        super(UserAccessLog.class, metadata);
    }

}
