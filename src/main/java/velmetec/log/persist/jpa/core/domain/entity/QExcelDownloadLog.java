/*
 * Describes ExcelDownloadLog's properties as typed Querydsl paths for building checked queries.
 * Own paths are created from the entity's Java field names, and the inherited audit, status and
 * tenant paths are shared from a QBaseEntity rooted on this same path. The static excelDownloadLog
 * instance serves single-use queries; queries that refer to the entity twice need another instance
 * with a different variable name.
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
 * QExcelDownloadLog is a Querydsl query type for ExcelDownloadLog
 */
public class QExcelDownloadLog extends EntityPathBase<ExcelDownloadLog> {

    private static final long serialVersionUID = 1831029302L;

    public static final QExcelDownloadLog excelDownloadLog = new QExcelDownloadLog("excelDownloadLog");

    /**
     * Rooted on this instance so inherited paths share its alias.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath callClass = createString("callClass");

    public final StringPath callMeth = createString("callMeth");

    public final StringPath coCd = createString("coCd");

    /**
     * Key path; combine it with tenId to match one row, since the key is composite.
     */
    public final StringPath excelDnldLogUuid = createString("excelDnldLogUuid");

    public final StringPath excelFileNm = createString("excelFileNm");

    public final StringPath menuCd = createString("menuCd");

    //inherited
    public final DateTimePath<Date> modDttm = _super.modDttm;

    //inherited
    public final StringPath modrId = _super.modrId;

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
     * Creates a root whose alias is the given variable name.
     */
    public QExcelDownloadLog(String variable) {
        super(ExcelDownloadLog.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Adopts the type and metadata of an existing path.
     */
    public QExcelDownloadLog(Path<? extends ExcelDownloadLog> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Binds the entity class to metadata built elsewhere, such as a property path.
     */
    public QExcelDownloadLog(PathMetadata metadata) {
        super(ExcelDownloadLog.class, metadata);
    }

}
