/*
 * Declares an empty abstract ViewModel base class.
 */
package radium.compass3.core

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
