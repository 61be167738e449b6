// Stand-in for the Fragmentation library's FragmentAnimator: the page-change animations (none here).
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
