package com.lormetia.translate.ui.dictionary.converse.adapter

import androidx.viewbinding.ViewBinding

/** The row for list entries of no other type, such as the spacer: its layout shows as it is. */
class ConverseDefaultHolder(binding: ViewBinding) : ConverseBaseHolder(binding.root)
