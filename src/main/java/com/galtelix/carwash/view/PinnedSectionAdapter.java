package com.galtelix.carwash.view;

/**
 * Adapter of a PinnedSectionListView: tells which item view type is a section header, whose row
 * stays pinned at the top while its section scrolls under it.
 */
public interface PinnedSectionAdapter {

	/** True when rows of this item view type are section headers. */
	boolean isSectionHeader(int viewType);

	/** The title of the section that the row at position belongs to. */
	String getSectionTitle(int position);
}
