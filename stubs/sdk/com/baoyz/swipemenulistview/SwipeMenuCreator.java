// Stand-in for the SwipeMenuListView library (not served here): builds the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
