/* Stand-in for the PlaceHolderView library (com.mindorks.placeholderview), which no registry here serves. */
package com.mindorks.placeholderview.listeners;

public interface ItemRemovedListener {
    /** Called after a card is swiped away, with the number of cards left in the deck. */
    void onItemRemoved(int count);
}
