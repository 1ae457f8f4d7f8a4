package renlanor.mybatis.data;

/**
 * The page that a request asks for.
 */
public class PageRequest implements Pageable {

	private final int page;
	private final int size;
	private final int start;
	private final int end;

	/**
	 * @param page the page number
	 * @param size rows per page
	 * @param start the first row, 1-based
	 * @param end the last row
	 */
	public PageRequest(int page, int size, int start, int end) {
		this.page = page;
		this.size = size;
		this.start = start;
		this.end = end;
	}

	@Override
	public int getStart() {
		return start;
	}

	@Override
	public int getPageSize() {
		return size;
	}
}
