// Replacement for xUtils' view injection annotation (com.lidroid.xutils.view.annotation.ViewInject),
// which no registry serves. ViewUtils.inject fills the annotated field with findViewById(value).
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
