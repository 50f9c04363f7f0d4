package com.nf.pay;

import com.nf.model.NFList;

/**
 * The products on sale; toString is their JSON array, handed to the game.
 */
public class NFPayList extends NFList<NFPayData> {
}
