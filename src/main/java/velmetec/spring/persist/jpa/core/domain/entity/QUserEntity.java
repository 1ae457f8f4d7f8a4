/*
 * Querydsl path type for UserEntity, with string paths for the two key fields and the user name.
 */
package velmetec.spring.persist.jpa.core.domain.entity;

import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QUserEntity is a Querydsl query type for UserEntity
 */
public class QUserEntity extends EntityPathBase<UserEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias userEntity. Build another through the constructor when the
     * table appears twice in one query.
     */
    public static final QUserEntity userEntity = new QUserEntity("userEntity");

    public final StringPath tenId = createString("tenId");

    public final StringPath usrId = createString("usrId");

    public final StringPath usrNm = createString("usrNm");

    public QUserEntity(String variable) {
        super(UserEntity.class, PathMetadataFactory.forVariable(variable));
    }

}
