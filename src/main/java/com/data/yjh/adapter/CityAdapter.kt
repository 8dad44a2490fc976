package com.data.yjh.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.data.yjh.R
import com.data.yjh.entity.ProvinceBean

/**
 * City list of the city picker (a ListView), sorted by nameSort. The index letter heads the first
 * city of each letter; getCityMap gives that position per letter for the letter bar.
 */
class CityAdapter(var mContext: Context, private var list: List<ProvinceBean>) : BaseAdapter() {

    private var cityMap = HashMap<String, Int>()

    init {
        indexLetters()
    }

    /** Shows another list (the search result); the letter positions follow it. */
    fun setList(list: List<ProvinceBean>) {
        this.list = list
        indexLetters()
    }

    fun getCityMap(): HashMap<String, Int> = cityMap

    private fun indexLetters() {
        val map = HashMap<String, Int>()
        list.forEachIndexed { position, city ->
            if (!map.containsKey(city.nameSort)) map[city.nameSort] = position
        }
        cityMap = map
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): ProvinceBean = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false)
        val city = list[position]
        val tvLetter = view.findViewById<TextView>(R.id.tv_letter)
        tvLetter.text = city.nameSort
        tvLetter.visibility = if (cityMap[city.nameSort] == position) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_city).text = city.name
        return view
    }
}
