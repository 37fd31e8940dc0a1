package com.dorvilin.ui.adapter.multi;

import java.util.ArrayList;

/**
 * The item list of a MultiTypeAdapter: any mix of item classes, each bound by the provider
 * registered for its class. Raw so that it can back a MultiTypeAdapter of any item type.
 */
@SuppressWarnings("rawtypes")
public class Items extends ArrayList {
}
