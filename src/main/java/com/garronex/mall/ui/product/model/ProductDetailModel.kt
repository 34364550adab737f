/*
 * Holds one product's detail data and drives spec selection across up to three spec dimensions
 * drawn from its SKUs. The getSpNList methods build distinct value lists from the SKUs, and the
 * caller stores them in the spNDataList fields, which every select, query and enable method reads.
 * That assignment has to happen before any selectSpN call. Each selectSpN call toggles one value,
 * then recomputes every enable flag from the current selections. isAllSelect and getSelectSku then
 * check for a complete selection and look up the matching SKU.
 */
package com.garronex.mall.ui.product.model

import android.text.TextUtils
import com.garronex.mall.ui.lifecycle.model.ShopModel
import com.garronex.mall.ui.main.cabinet.model.BizInfo

data class ProductDetailModel(
    var leaders: List<GroupLeaderModel>?,
    var product: ProductInfoModel,
    var attributes: List<Attribute>?,
    var sku: List<ProductSku>?,
    var bizInfo: BizInfo?,
    var shop: ShopModel
) {
    /**
     * Starts empty; selection and enable logic read and mutate the SpModel objects stored here, so
     * refilling it drops the current selection state.
     */
    var sp1DataList: List<SpModel> = arrayListOf()
    var sp2DataList: List<SpModel> = arrayListOf()
    var sp3DataList: List<SpModel> = arrayListOf()

    /**
     * True when the product declares at least one attribute; the SKU list itself is not checked.
     */
    fun hasSku()= !attributes.isNullOrEmpty()

    /**
     * Collects non-empty sp1 values and keeps the first occurrence of each; SKU sp1 values "Red",
     * "Blue", "Red", "" yield models for "Red" and "Blue" in that order. A null sku list gives an
     * empty result.
     */
    fun getSp1List(): List<SpModel> {
        val spList = mutableListOf<String>()
        sku?.forEach {
            if (!TextUtils.isEmpty(it.sp1)){
                spList.add(it.sp1)
            }
        }
        val modelList= arrayListOf<SpModel>()
        spList.distinct().forEach {
            modelList.add(SpModel(it,))
        }
        return modelList
    }

    fun getSp2List(): List<SpModel> {
        val spList = mutableListOf<String>()
        sku?.forEach {
            if (!TextUtils.isEmpty(it.sp2)){
                spList.add(it.sp2)
            }
        }
        val modelList= arrayListOf<SpModel>()
        spList.distinct().forEach {
            modelList.add(SpModel(it,))
        }
        return modelList
    }

    fun getSp3List(): List<SpModel> {
        val spList = mutableListOf<String>()
        sku?.forEach {
            if (!TextUtils.isEmpty(it.sp3)){
                spList.add(it.sp3)
            }
        }
        val modelList= arrayListOf<SpModel>()
        spList.distinct().forEach {
            modelList.add(SpModel(it,))
        }
        return modelList
    }

    /**
     * Radio-style toggle: tapping the selected value clears it, and tapping another value selects
     * it and clears the rest, so at most one value is selected. A position outside the list
     * matches no index and clears them all.
     */
    fun selectSp1(position:Int){
        for (index in 0 until sp1DataList.size) {

            if (index == position) {
                sp1DataList[position].select =!sp1DataList[position].select
            }else {
                sp1DataList[index].select = false
            }

        }
        // Passes all three current selections, so the enable flags reflect the whole selection,
        // not just this dimension.
        updateSkuEnable(getSelectSp1(),getSelectSp2(),getSelectSp3())
    }

    fun selectSp2(position:Int){
        for (index in 0 until sp2DataList.size) {
            if (index == position) {
                sp2DataList[position].select =!sp2DataList[position].select
            }else {
                sp2DataList[index].select = false
            }

        }
        updateSkuEnable(getSelectSp1(),getSelectSp2(),getSelectSp3())
    }

    fun selectSp3(position:Int){
        for (index in 0 until sp3DataList.size) {
            if (index == position) {
                sp3DataList[position].select =!sp3DataList[position].select
            }else {
                sp3DataList[index].select = false
            }

        }
        updateSkuEnable(getSelectSp1(),getSelectSp2(),getSelectSp3())

    }

    /**
     * Returns the first selected value, or "" when none is selected; callers treat a blank result
     * as "not chosen".
     */
    fun getSelectSp1():String{
        var select=""
         for (model in sp1DataList) {
            if (model.select) {
               select=model.sp
                break
            }
        }
        return select
    }

    fun getSelectSp2():String{
        var select=""
        for (model in sp2DataList) {
            if (model.select) {
                select=model.sp
                break
            }
        }
        return select
    }

    fun getSelectSp3():String{
        var select=""
        for (model in sp3DataList) {
            if (model.select) {
                select=model.sp
                break
            }
        }
        return select
    }


    /**
     * Returns "TRUE" once every dimension up to the attribute count is chosen. Otherwise it
     * returns a prompt built from the first unchosen attribute's name, checking dimensions in
     * order. A null attribute list, or one of size 0 or above 3, gets the fixed error text.
     */
    fun isAllSelect():String{
        return when (attributes?.size){
            1->{
               if (getSelectSp1().isNullOrBlank()){
                   "请选择${attributes!![0].name}"
               }else{
                   "TRUE"
               }
            }
            2->{
                if (getSelectSp1().isNullOrBlank()){
                    "请选择${attributes!![0].name}"
                }else if (getSelectSp2().isNullOrBlank()){
                    "请选择${attributes!![1].name}"
                }else{
                    "TRUE"
                }
            }
            3->{
                if (getSelectSp1().isNullOrBlank()){
                    "请选择${attributes!![0].name}"
                }else if (getSelectSp2().isNullOrBlank()){
                    "请选择${attributes!![1].name}"
                }else if (getSelectSp3().isNullOrBlank()){
                    "请选择${attributes!![2].name}"
                }else{
                    "TRUE"
                }
            }
            else->{
                "出错了～"
            }
        }
    }

    /**
     * Matches SKUs on as many dimensions as there are attributes; return inside forEach exits the
     * whole method with the first match. With two attributes and selections "Red" and "S", only a
     * SKU with sp1 "Red" and sp2 "S" is returned, whatever its sp3.
     */
    fun getSelectSku(): ProductSku? {
        return when (attributes?.size){
            1->{
                sku?.forEach {
                    if (it.sp1==getSelectSp1()){
                        return it
                    }
                }
                null
            }
            2->{
                sku?.forEach {
                    if (it.sp1==getSelectSp1() && it.sp2==getSelectSp2()){
                        return it
                    }
                }
                null
            }
            3->{
                sku?.forEach {
                    if (it.sp1==getSelectSp1() && it.sp2==getSelectSp2() && it.sp3==getSelectSp3()){
                        return it
                    }
                }
                null
            }
            else->{
                null
            }
        }

    }

    // Enables only the spec values that still form an existing SKU with the current selection
    fun updateSkuEnable(sp1: String, sp2: String, sp3: String){
        // Nothing selected, so no combination is ruled out and every value in all three lists is
        // enabled.
        if (sp1.isNullOrBlank() && sp2.isNullOrBlank() && sp3.isNullOrBlank()){
            sp1DataList.forEach {
                it.enable= true
            }
            sp2DataList.forEach {
                it.enable= true
            }
            sp3DataList.forEach {
                it.enable= true
            }
        }else if (sp1.isNullOrBlank() && sp2.isNullOrBlank() &&!sp3.isNullOrBlank()){
           // With only one dimension selected, nothing limits that dimension's own list, so all of
           // its values are enabled. Only the other two lists are recomputed.
           sp3DataList.forEach { it.enable = true }
           updateEnableSp3(sp3)
        }else if (sp1.isNullOrBlank() &&!sp2.isNullOrBlank() &&!sp3.isNullOrBlank()){
            // Each helper rewrites whole lists, so later calls overwrite earlier ones: sp2 ends
            // limited by sp3 alone, sp3 by sp2 alone, and sp1 by both.
            updateEnableSp2(sp2)
            updateEnableSp3(sp3)
            updateEnableSp1BySp2Sp3(sp2,sp3)
        }else if (sp1.isNullOrBlank() &&!sp2.isNullOrBlank() &&sp3.isNullOrBlank()){
            // The single-dimension helper never touches its own list, so that list is reset to
            // enabled first.
            sp2DataList.forEach { it.enable = true }
            updateEnableSp2(sp2)
        }else if (!sp1.isNullOrBlank() && sp2.isNullOrBlank() &&sp3.isNullOrBlank()){
            sp1DataList.forEach { it.enable = true }
            updateEnableSp1(sp1)
        }else if (!sp1.isNullOrBlank() && !sp2.isNullOrBlank() &&!sp3.isNullOrBlank()){
            // Only the last three calls decide the final flags, because each one fully rewrites
            // one list from the other two selections; the single-value calls are overwritten.
            updateEnableSp1(sp1)
            updateEnableSp2(sp2)
            updateEnableSp3(sp3)
            updateEnableSp1BySp2Sp3(sp2,sp3)
            updateEnableSp2BySp1Sp3(sp1,sp3)
            updateEnableSp3BySp1Sp2(sp1,sp2)
        }else if (!sp1.isNullOrBlank() && !sp2.isNullOrBlank() &&sp3.isNullOrBlank()){
            // Final result: sp1 is limited by sp2, sp2 by sp1, and sp3 by both selections via the
            // last call.
            updateEnableSp1(sp1)
            updateEnableSp2(sp2)
            updateEnableSp3BySp1Sp2(sp1,sp2)
        }else if (!sp1.isNullOrBlank() && sp2.isNullOrBlank() &&!sp3.isNullOrBlank()){
            // Final result: sp1 is limited by sp3, sp3 by sp1, and sp2 by both selections via the
            // last call.
            updateEnableSp1(sp1)
            updateEnableSp3(sp3)
            updateEnableSp2BySp1Sp3(sp1,sp3)
        }
    }

    /**
     * Enables an sp1 value only if some SKU pairs it with both given values. With SKUs
     * (Red,S,Cotton) and (Blue,S,Wool), sp2 "S" and sp3 "Wool" leave only Blue enabled. A null sku
     * list disables every value.
     */
    private fun updateEnableSp1BySp2Sp3(sp2: String, sp3: String) {
        var list=sku?.filter { it.sp3==sp3 && it.sp2==sp2}
        val sp1List= mutableListOf<String>()
        list?.forEach {
            sp1List.add(it.sp1)
        }
        for (model in sp1DataList) {
            if (sp1List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
    }

    /**
     * Same rule for sp2, keyed on the sp1 and sp3 selections.
     */
    private fun updateEnableSp2BySp1Sp3(sp1: String, sp3: String) {
        var list=sku?.filter { it.sp1==sp1 && it.sp3==sp3}
        val sp2List= mutableListOf<String>()
        list?.forEach {
            sp2List.add(it.sp2)
        }
        for (model in sp2DataList) {
            if (sp2List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
    }

    /**
     * Same rule for sp3, keyed on the sp1 and sp2 selections.
     */
    private fun updateEnableSp3BySp1Sp2(sp1: String, sp2: String) {
        var list=sku?.filter { it.sp1==sp1 && it.sp2==sp2}
        val sp3List= mutableListOf<String>()
        list?.forEach {
            sp3List.add(it.sp3)
        }
        for (model in sp3DataList) {
            if (sp3List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
    }

    /**
     * Enables sp2 and sp3 values that appear in any SKU with the given sp1; the sp1 list itself is
     * left as it was.
     */
    private fun updateEnableSp1(sp1: String) {
        var list=sku?.filter { it.sp1==sp1 }
        val sp2List= mutableListOf<String>()
        val sp3List= mutableListOf<String>()
        list?.forEach {
            sp2List.add(it.sp2)
            sp3List.add(it.sp3)
        }
        for (model in sp2DataList) {
            if (sp2List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
        for (model in sp3DataList) {
            if (sp3List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
    }

    /**
     * Constrains the sp1 and sp3 lists by the sp2 selection alone; the sp2 list is untouched.
     */
    private fun updateEnableSp2(sp2: String) {
        var list=sku?.filter { it.sp2==sp2 }
        val sp1List= mutableListOf<String>()
        val sp3List= mutableListOf<String>()
        list?.forEach {
            sp1List.add(it.sp1)
            sp3List.add(it.sp3)
        }
        for (model in sp1DataList) {
            if (sp1List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
        for (model in sp3DataList) {
            if (sp3List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
    }

    /**
     * Constrains the sp1 and sp2 lists by the sp3 selection alone; the sp3 list is untouched.
     */
    private fun updateEnableSp3(sp3: String){
        var list=sku?.filter { it.sp3==sp3 }
        val sp1List= mutableListOf<String>()
        val sp2List= mutableListOf<String>()
        list?.forEach {
            sp1List.add(it.sp1)
            sp2List.add(it.sp2)
        }
        for (model in sp1DataList) {
            if (sp1List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
        for (model in sp2DataList) {
            if (sp2List.contains(model.sp)){
                model.enable=true
            }else{
                model.enable=false
            }
        }
    }
}
