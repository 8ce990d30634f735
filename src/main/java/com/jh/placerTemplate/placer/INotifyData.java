/*
 * Contract for notifying a widget, binding its view from a Widget, and reporting its ID.
 */
package com.jh.placerTemplate.placer;

import com.jh.placerTemplate.analytical.layout.model.Widget;

public interface INotifyData {

	void notify$();

	void reNotify$();

	void initView$(Widget widget);

	String getWidgetID();
}
