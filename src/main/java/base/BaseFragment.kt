/*
 * An abstract Fragment subclass with no members of its own.
 */
package base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
