/*
 * An empty class; it declares no fields or methods.
 */
package com.evdanix.module_frame.ai_class;

public class RollCardInfoEntity {
}
