/*
 * Querydsl path type for the columns that all entities share. It has one typed path per field, for
 * tenant filters and date ranges. It has no static instance and no variable constructor: it is
 * built from an existing entity path, so its paths use that entity's alias.
 */
package velmetec.spring.persist.jpa.core.domain.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QBaseEntity is a Querydsl query type for BaseEntity
 */
public class QBaseEntity extends EntityPathBase<BaseEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * A DateTimePath of Date, the type that RenlanorPersist's ifExistDateAfter and
     * ifExistDateBefore take.
     */
    public final DateTimePath<Date> modDttm = createDateTime("modDttm", Date.class);

    public final StringPath modrId = createString("modrId");

    public final DateTimePath<Date> regDttm = createDateTime("regDttm", Date.class);

    public final StringPath regrId = createString("regrId");

    public final StringPath rmk = createString("rmk");

    public final StringPath sts = createString("sts");

    public final StringPath tenId = createString("tenId");

    /**
     * Takes the entity's own path, so these paths carry the entity's alias.
     */
    public QBaseEntity(Path<? extends BaseEntity> path) {
        // Reuses the given path's type and metadata, so conditions built here refer to that
        // entity's alias.
        super(path.getType(), path.getMetadata());
    }

}
