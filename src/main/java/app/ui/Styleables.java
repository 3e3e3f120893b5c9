package app.ui;

import air.StrelkaHUDFREE.R;

/**
 * The attribute arrays that the item views read by index. Each array keeps the order in which
 * res/values/attrs.xml declares its attributes, so the indices the views use follow that file.
 */
public final class Styleables {
    /** 0 badge, 1 description, 2 icon, 3 bottom line, 4 full top line, 5 pro badge, 6 title. */
    public static final int[] itemMenuBoolean = R.styleable.ItemMenuBooleanView;
    /** The same attributes, in the same order, as itemMenuBoolean. */
    public static final int[] ItemMenuDescriptionView = R.styleable.ItemMenuDescriptionView;
    /** 0 title. */
    public static final int[] ItemMenuGroupTitle = R.styleable.ItemMenuGroupTitle;
    /** 0 text. */
    public static final int[] ItemPermissionView = R.styleable.ItemPermissionView;
    /** 0 icon, 1 name, 2 selected. */
    public static final int[] itemCamType = R.styleable.ItemCamType;
}
