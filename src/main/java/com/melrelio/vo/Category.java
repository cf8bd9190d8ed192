package com.melrelio.vo;

/**
 * A row of category_info. categoryIcon is an R.drawable id and categoryName an R.string id.
 */
public class Category {
	int categoryId;
	int categoryGroupId;
	int categoryIcon;
	int categoryName;

	public Category(int categoryId, int categoryGroupId, int categoryIcon, int categoryName) {
		this.categoryId = categoryId;
		this.categoryGroupId = categoryGroupId;
		this.categoryIcon = categoryIcon;
		this.categoryName = categoryName;
	}
}
