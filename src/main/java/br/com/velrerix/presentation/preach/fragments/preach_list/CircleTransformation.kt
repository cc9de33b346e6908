package br.com.velrerix.presentation.preach.fragments.preach_list

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Glide's circle crop: the image cut to the largest circle it holds. */
class CircleTransformation(context: Context) : CircleCrop()
