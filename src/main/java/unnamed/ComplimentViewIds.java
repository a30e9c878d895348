package unnamed;

/** The view ids of the lock screen's compliment item, at the values pinned in res/values/public.xml. */
public final class ComplimentViewIds {
	public static final int iv_bg = 0x7f0904da;

	public static final int iv_icon = 0x7f090528;

	public static final int tv_more = 0x7f090b34;

	public static final int tv_title = 0x7f090b9f;
}
