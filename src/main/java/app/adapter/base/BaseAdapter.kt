/*
 * Abstract RecyclerView adapter base, generic over K, whose holders are BaseViewHolder.
 */
package app.adapter.base

import androidx.recyclerview.widget.RecyclerView

import com.obvavex.base.view.recyclerview.holder.BaseViewHolder

abstract class BaseAdapter<K> : RecyclerView.Adapter<BaseViewHolder>()
