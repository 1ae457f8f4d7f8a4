package velmetec.log.persist.jpa.spring.repository;

import java.util.List;

import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaRepository;

import velmetec.log.persist.jpa.core.domain.entity.UserAccessLog;
import velmetec.log.persist.jpa.core.domain.entity.key.UserAccessLog_PK;

public interface UserAccessLogRepository extends JpaRepository<UserAccessLog, UserAccessLog_PK> {

    /**
     * Overrides findAll to fetch the user and menu associations in the same query instead of
     * loading them row by row. The attribute paths must match the entity field names.
     */
    @Override
    @EntityGraph(attributePaths = { "userEntity", "menuEntity" })
    List<UserAccessLog> findAll();

}
