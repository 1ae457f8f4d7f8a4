package velmetec.config.core;

import com.querydsl.jpa.impl.JPAQueryFactory;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.context.annotation.Bean;

/**
 * Base of the modules' JPA configurations. Not a configuration itself, so its beans are
 * registered once, through the module's configuration that extends it.
 */
public class RenlanorJpaConfiguration {

    @PersistenceContext
    private EntityManager entityManager;

    @Bean
    public JPAQueryFactory jpaQueryFactory() {
        return new JPAQueryFactory(entityManager);
    }
}
