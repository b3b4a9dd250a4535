/*
 * Adds fragments to one container and pops the back stack through a FragmentManager and container
 * id that attach stores. Until attach is called, each push and pop does nothing, because each
 * reads both fields through null-safe calls. push adds the fragment and a back stack entry named
 * by stackName, while pushWithoutAddingToStack adds only the fragment. Both commit with state loss
 * allowed once the manager has saved its state, while pop simply returns in that case. detach
 * clears only the manager, so containerId stays set.
 */
package radium.compass3.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

const val MAIN_SCREEN_STACK_NAME = "main"

open class FragmentAttacher {
   protected var containerId: Int? = null
   var fragmentManager: FragmentManager? = null
       private set

   @Suppress("unused")
   open fun attach(fragmentManager: FragmentManager, containerId: Int) {
      this.containerId = containerId
      this.fragmentManager = fragmentManager
   }

   @Suppress("MemberVisibilityCanBePrivate", "unused")
   open fun push(
      fragment: Fragment,
      stackName: String? = null,
      allowStateLoss: Boolean = false,
   ) {
      fragmentManager?.let { fManager ->
         containerId?.let { containerId ->
            val ft = fManager
                  .beginTransaction()
                  .add(containerId, fragment, stackName)
                  .addToBackStack(stackName)
            // A plain commit after the state is saved throws IllegalStateException, so this case
            // switches to commitAllowingStateLoss.
            if (allowStateLoss || fManager.isStateSaved) {
               ft.commitAllowingStateLoss()
            } else {
               ft.commit()
            }
         }
      }
   }

   @Suppress("MemberVisibilityCanBePrivate", "unused")
   open fun pushWithoutAddingToStack(
      fragment: Fragment,
      allowStateLoss: Boolean = false,
   ) {
      fragmentManager?.let { fManager ->
         containerId?.let { containerId ->
            val ft = fManager
                  .beginTransaction()
                  .add(containerId, fragment)
            if (allowStateLoss || fManager.isStateSaved) {
               ft.commitAllowingStateLoss()
            } else {
               ft.commit()
            }
         }
      }
   }

   @Suppress("MemberVisibilityCanBePrivate", "unused")
   open fun pop(
      stackName: String? = null,
      flags: Int = 1,
      immediate: Boolean = true,
   ) {
      // Popping after the state is saved would throw, so the request is dropped without any
      // notice.
      if (fragmentManager?.isStateSaved == true) {
         return
      }
      val stackIsEmpty = stackName.isNullOrEmpty()
      when {
         // With a null name and the default flags of 1 (POP_BACK_STACK_INCLUSIVE), the whole back
         // stack is popped, whatever "main" entry exists. A non-immediate pop of "main" falls
         // through to the by-name branch below.
         stackName == MAIN_SCREEN_STACK_NAME && immediate -> fragmentManager?.popBackStackImmediate(null, flags)
         !stackIsEmpty && immediate -> fragmentManager?.popBackStackImmediate(stackName, flags)
         !stackIsEmpty && !immediate -> fragmentManager?.popBackStack(stackName, flags)
         stackIsEmpty && immediate -> fragmentManager?.popBackStackImmediate()
         stackIsEmpty && !immediate -> fragmentManager?.popBackStack()
      }
   }

   @Suppress("unused")
   open fun detach() {
      fragmentManager = null
   }

   /**
    * This is also true when no manager is attached.
    */
   val isEmpty: Boolean
      @Suppress("unused")
      get() = (fragmentManager?.backStackEntryCount ?: 0) == 0

   /**
    * Returns whatever fragment sits in the container now, or null when not attached.
    */
   val currentFragment: Fragment?
      @Suppress("unused")
      get() {

         var currentFragment: Fragment? = null

         containerId?.let { id ->

            fragmentManager?.let {

               currentFragment = it.findFragmentById(id)

            }
         }

         return currentFragment
      }

   /**
    * These fixed-argument overloads forward to the full pop and push with flags 1, an immediate
    * pop and no state loss.
    */
   @Suppress("unused")
   fun pop() {
      pop(null, 1, true)
   }

   @Suppress("unused")
   fun pop(stackName: String?) {
      pop(stackName, 1, true)
   }

   @Suppress("unused")
   fun pop(stackName: String?, flags: Int) {
      pop(stackName, flags, true)
   }

   @Suppress("unused")
   fun push(fragment: Fragment) {
      push(fragment, null, false)
   }

   @Suppress("unused")
   fun push(fragment: Fragment, stackName: String?) {
      push(fragment, stackName, false)
   }

}
