/*
 * Describes AttachmentDownloadLog's properties as typed Querydsl paths, so queries are built with
 * checked names rather than strings. Each own path is created from the entity's Java field name,
 * not its column name, so renaming an entity field means renaming it here. The base entity's paths
 * come from a QBaseEntity built over this same path, so both resolve against one query root. The
 * static instance uses the variable name attachmentDownloadLog; a second instance with another
 * name is needed when one query uses the entity twice.
 */
package velmetec.log.persist.jpa.core.domain.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

import velmetec.spring.persist.jpa.core.domain.entity.QBaseEntity;

/**
 * QAttachmentDownloadLog is a Querydsl query type for AttachmentDownloadLog
 */
public class QAttachmentDownloadLog extends EntityPathBase<AttachmentDownloadLog> {

    private static final long serialVersionUID = -562629816L;

    public static final QAttachmentDownloadLog attachmentDownloadLog = new QAttachmentDownloadLog("attachmentDownloadLog");

    /**
     * Passing this makes the inherited paths children of this root rather than of a separate one.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath athfDnldHistrecUuid = createString("athfDnldHistrecUuid");

    public final StringPath athfNm = createString("athfNm");

    /**
     * Long wrapper path for the entity's primitive long athfSize.
     */
    public final NumberPath<Long> athfSize = createNumber("athfSize", Long.class);

    public final StringPath callClass = createString("callClass");

    public final StringPath callMeth = createString("callMeth");

    public final StringPath coCd = createString("coCd");

    public final StringPath menuCd = createString("menuCd");

    //inherited
    public final DateTimePath<Date> modDttm = _super.modDttm;

    //inherited
    public final StringPath modrId = _super.modrId;

    public final StringPath origAthfNm = createString("origAthfNm");

    //inherited
    public final DateTimePath<Date> regDttm = _super.regDttm;

    //inherited
    public final StringPath regrId = _super.regrId;

    public final DateTimePath<Date> reqDttm = createDateTime("reqDttm", Date.class);

    public final StringPath reqrIp = createString("reqrIp");

    //inherited
    public final StringPath rmk = _super.rmk;

    //inherited
    public final StringPath sts = _super.sts;

    //inherited
    public final StringPath tenId = _super.tenId;

    public final StringPath usrId = createString("usrId");

    public final StringPath usrTypCcd = createString("usrTypCcd");

    /**
     * The variable name becomes the alias used for this entity in built queries.
     */
    public QAttachmentDownloadLog(String variable) {
        super(AttachmentDownloadLog.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, such as one reached through a join.
     */
    public QAttachmentDownloadLog(Path<? extends AttachmentDownloadLog> path) {
        super(path.getType(), path.getMetadata());
    }

    public QAttachmentDownloadLog(PathMetadata metadata) {
        super(AttachmentDownloadLog.class, metadata);
    }

}
