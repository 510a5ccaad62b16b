package com.evdevex.carousel;

/**
 * CarouselViewMode Enum Gets the type of view modes supported in {@link SfCarousel} 
 */
 public enum ViewMode{
    /**
	 * Gets the default view mode. 
	 */
	Default,
	/**
	 * Gets the linear view mode. 
	 */
	Linear
}
