package renlanor.mybatis.data;

/**
 * A page of rows: where it starts (1-based) and how many rows it holds.
 */
public interface Pageable {
	int getStart();
	int getPageSize();
}
