package radium.compass3.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Life cycle of an object with this scope lives until camera activity destroys.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface PerCameraActivity {
}
