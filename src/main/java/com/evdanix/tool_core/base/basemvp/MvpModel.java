package com.evdanix.tool_core.base.basemvp;

/**
 * The same model base under its other name.
 */
public abstract class MvpModel<A> extends BaseMvpModel<A> {
}
