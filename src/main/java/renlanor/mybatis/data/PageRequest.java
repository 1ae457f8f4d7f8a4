package renlanor.mybatis.data;

/**
 * The page that a request asks for. Only its first row and size are read, so the page number and
 * the last row are not kept.
 */
public class PageRequest implements Pageable {

	private final int size;
	private final int start;

	/**
	 * @param page the page number
	 * @param size rows per page
	 * @param start the first row, 1-based
	 * @param end the last row
	 */
	public PageRequest(int page, int size, int start, int end) {
		this.size = size;
		this.start = start;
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
