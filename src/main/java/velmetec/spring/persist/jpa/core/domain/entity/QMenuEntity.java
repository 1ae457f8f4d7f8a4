/*
 * Querydsl path type for MenuEntity, with a string path for each mapped field, used in joins and
 * filters on tenant, menu code and language.
 */
package velmetec.spring.persist.jpa.core.domain.entity;

import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMenuEntity is a Querydsl query type for MenuEntity
 */
public class QMenuEntity extends EntityPathBase<MenuEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias menuEntity. Joining the table twice in one query needs a
     * second instance with another alias.
     */
    public static final QMenuEntity menuEntity = new QMenuEntity("menuEntity");

    public final StringPath langCcd = createString("langCcd");

    public final StringPath menuCd = createString("menuCd");

    public final StringPath menuNm = createString("menuNm");

    public final StringPath tenId = createString("tenId");

    public QMenuEntity(String variable) {
        super(MenuEntity.class, PathMetadataFactory.forVariable(variable));
    }

}
