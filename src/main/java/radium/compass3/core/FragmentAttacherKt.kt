@file:JvmName("FragmentAttacherKt")

package radium.compass3.core

const val MAIN_SCREEN_STACK_NAME = "main"
