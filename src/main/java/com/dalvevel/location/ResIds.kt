package com.dalvevel.location

import com.pelvavik.zhaozhao.R

/**
 * Resource ids read by the plain (non-binding) screens.
 */
object ResIds {
    object ViewIds {
        val container = R.id.container
        val ivBack = R.id.ivBack
        val tvSubmit = R.id.tvSubmit
        val tvFeedbackContent = R.id.tvFeedbackContent
        val tvEmail = R.id.tvEmail
    }
}
